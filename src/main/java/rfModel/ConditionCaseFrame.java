package rfModel;

/**
 * A condition such as "the speed is greater than 100": patient (speed), action (is), modifier
 * (greater than) and to value (100); "changes from A to B" also has a from value (A).
 */
public final class ConditionCaseFrame {

	private String patient;
	/**
	 * Verbs in use: "is", "changes", "becomes", "was". "was" reads the previous value and throws
	 * for timers.
	 */
	private String action;
	/**
	 * Starts as empty text, since the generator looks for words in it.
	 */
	private String modifier = "";
	/**
	 * Starts null. Set it only for "changes", where it becomes the prev(...) test.
	 */
	private String fromValue;
	/**
	 * "-" gives no value. The variable is then typed FLOAT with initial value 0.0.
	 */
	private String toValue;

	/**
	 * @return the patient
	 */
	public String getPatient() {
		return patient;
	}

	/**
	 * @param patient the patient to set
	 */
	public void setPatient(String patient) {
		this.patient = patient;
	}

	/**
	 * @return the action (the verb)
	 */
	public String getAction() {
		return action;
	}

	/**
	 * @param action the action (the verb) to set
	 */
	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * @return the modifier
	 */
	public String getModifier() {
		return modifier;
	}

	/**
	 * @param modifier the modifier to set
	 */
	public void setModifier(String modifier) {
		this.modifier = modifier;
	}

	/**
	 * @return the from value
	 */
	public String getFromValue() {
		return fromValue;
	}

	/**
	 * @param fromValue the from value to set
	 */
	public void setFromValue(String fromValue) {
		this.fromValue = fromValue;
	}

	/**
	 * @return the to value
	 */
	public String getToValue() {
		return toValue;
	}

	/**
	 * @param toValue the to value to set
	 */
	public void setToValue(String toValue) {
		this.toValue = toValue;
	}
}
