package unnamed;

/**
 * The travel-date picker of the honeymoon screen (see TimePickerView).
 */
public class TimeSelectDialog extends TimePickerView {

    public TimeSelectDialog(TimePickerBuilder2 builder) {
        super(builder);
    }
}
