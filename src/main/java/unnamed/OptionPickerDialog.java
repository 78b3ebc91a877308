package unnamed;

/**
 * An options picker whose own layout calls submit() from its finish button.
 */
public class OptionPickerDialog<T> extends OptionsPickerView<T> {

    public OptionPickerDialog(PickerConfig2 config) {
        super(config);
    }

    /**
     * Hands the wheels' choice to the listener.
     */
    public void submit() {
        onSubmit();
    }
}
