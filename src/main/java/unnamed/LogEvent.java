package unnamed;

/** The kinds of event the IME writes to its log: TS a function key's touch on the candidate bar. */
public enum LogEvent {
    TS
}
