/*
 * Maps a request type code to a new handler object: type 1 yields a DefaultProcessor, and type 201
 * passed to createHandler yields a GifExporter. Any other code returns null, so callers must check
 * the result.
 */
package unnamed;

public class ProcessorFactory {

    public static BaseProcessor createProcessor(int requestType) {
        DefaultProcessor processor = null;
        switch (requestType) {
            case 1:
                processor = new DefaultProcessor();
                break;
            default:
                break;
        }
        return processor;
    }

    public static GifExportStrategy createHandler(int requestType) {
        GifExporter handler = null;
        switch (requestType) {
            case 201:
                handler = new GifExporter();
                break;
        }
        return handler;
    }
}
