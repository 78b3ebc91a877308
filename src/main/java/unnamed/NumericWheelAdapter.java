package unnamed;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter implements WheelAdapter {

	// Values
	private int minValue;
	private int maxValue;
	
	// format
	private String format;
	
	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}
	
	/**
	 * Constructor
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value 
	 * @param format the format string
	 */
	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		// The range is inclusive: min 1 and max 12 give 12 items. If max is below min, the count
		// is zero or negative.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		// Indexes outside the range, and every index when the range is empty, return null.
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	@Override
	public int getMaxLabelLength() {
        // Only digits and the sign are counted, and text added by format is ignored. For example,
        // min -5 and max 3 give length 1 plus 1 for the sign, so 2.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLength = Integer.toString(max).length();
        if (minValue < 0) {
            maxLength++;
        }
        return maxLength;
	}
}
