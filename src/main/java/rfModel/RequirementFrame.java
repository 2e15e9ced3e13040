package rfModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions and actions read from one natural-language requirement. Both lists start empty and
 * are filled through their getters.
 */
public final class RequirementFrame {

	/**
	 * Timer conditions become the timed guard, and the others become the static guard.
	 */
	private List<OrCondition> 		conditions = new ArrayList<OrCondition>();
	/**
	 * Actions keep their list order. Each arithmetic action reads the value left by the one before
	 * it.
	 */
	private List<ActionCaseFrame> 	actions = new ArrayList<ActionCaseFrame>();

	/**
	 * @return the clauses of the requirement, which are ANDed
	 */
	public List<OrCondition> getConditions() {
		return conditions;
	}

	/**
	 * @return the actions of the requirement
	 */
	public List<ActionCaseFrame> getActions() {
		return actions;
	}
}
