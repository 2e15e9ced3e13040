package dordaZo;

import syreRo.SyreRoException;

public final class DFRSUtil {

	private DFRSUtil() {
		// Empty constructor
	}
	
	/**
	 * If the <code>value</code> parameter is true or false the method returns
	 * true; otherwise it returns false.
	 * 
	 * @param value
	 * @return If the <code>value</code> parameter is true or false the method returns
	 * true; otherwise it returns false.
	 */
	public static boolean isBoolean(String value) {

		// Matching ignores case, so "TRUE" and "False" both count; a null value throws
		// NullPointerException.
		if (!(value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false"))) {
			return false;
		}

		return true;
	}

	/**
	 * It tests whether the 'value' parameter is a float number or not
	 * 
	 * @param value
	 * @return If <code>value</code> contains a dot and can be converted to a float number the
	 *         method returns true; otherwise it returns false.
	 */
	public static boolean isFloat(String value) {

		boolean isFloat = true;
		try {
			// A value counts as float only if it contains a dot, so "5" fails here and "1e5" is
			// rejected even though Float.parseFloat would accept it.
			if (value.indexOf(".") != -1) {
				Float.parseFloat(value);
			}
			else {
				isFloat = false;
			}
		}
		catch (NumberFormatException nfe) {
			isFloat = false;
		}

		return isFloat;
	}

	/**
	 * It tests whether the 'value' parameter is a integer number or not
	 * 
	 * @param value
	 * @return If <code>value</code> can be converted to a integer number the
	 *         method returns true; otherwise it returns false.
	 */
	public static boolean isInteger(String value) {

		boolean isInteger = true;
		try {
			// Out-of-range text such as "2147483648" fails here, and since it has no dot isFloat
			// rejects it too.
			Integer.parseInt(value);
		}
		catch (NumberFormatException nfe) {
			isInteger = false;
		}

		return isInteger;
	}
	
	public static String removeSpaces(String str) {

		// Only plain spaces become underscores; tabs and other whitespace stay.
		return str.replace(" ", "_");
	}
	
	/**
	 * It returns the boolean value of the string; when the string contains a
	 * numerical value it returns true if it is different from zero, otherwise false.
	 * 
	 * Note: It throws an exception when the string contains an unexpected value
	 * 
	 * @param result A string which can be a boolean, an integer number or float number
	 * @return
	 * @throws SyreRoException This exception is raised when the result contains
	 * an unexpected value
	 */
	public static boolean getBooleanResult(String result) throws SyreRoException {

		// Boolean is tried first, then integer, then float: "0" is false via the integer branch,
		// "0.0" false via the float branch, "abc" throws.
		if (DFRSUtil.isBoolean(result)) {
			return Boolean.parseBoolean(result);
		}
		else if (DFRSUtil.isInteger(result)) {
			return (Integer.parseInt(result) != 0);
		}
		else if (DFRSUtil.isFloat(result)) {
			return (Float.parseFloat(result) != 0);
		}
		else {
			throw new SyreRoException("Unexpected value");
		}
	}

}
