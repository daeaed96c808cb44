package unnamed;

/**
 * What a card template asks of its host while it renders: pictures, data values, views to embed,
 * plain values and the handler of its actions.
 */
public interface CardTemplateHost {
    void loadResource(String id, Callback callback);

    void fetchData(String id, Callback callback);

    void onEvent(String id, FocusListener listener);

    Object getValue(String key);

    BaseActionHandler getActionHandler();
}
