package rfModel;

/**
 * An action such as "the speed monitor shall assign red to the light": agent (speed monitor),
 * action (assign), patient (light) and to value (red).
 */
public final class ActionCaseFrame {

	/**
	 * The agent names the component whose function receives the action. Spaces become underscores,
	 * so "speed monitor" becomes speed_monitor.
	 */
	private String agent;
	private String action;
	private String patient;
	/**
	 * For "reset" this is "-". A number such as "7" makes the patient an integer output with
	 * domain 0 and 7.
	 */
	private String toValue;

	/**
	 * @return the agent (the component)
	 */
	public String getAgent() {
		return agent;
	}

	/**
	 * @param agent the agent (the component) to set
	 */
	public void setAgent(String agent) {
		this.agent = agent;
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
