package callback;

/**
 * Receives a choice made in an option list: code tells which list (103 colour, 104 size, 105 font
 * ...), value the chosen index.
 */
public interface OptionChangeListener {
    /**
     * Values overlap across lists, so implementations must switch on code first.
     */
    void onOptionChanged(int code, int value);
}
