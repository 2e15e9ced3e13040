package rfModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One clause of a requirement: its condition frames are ORed. The list starts empty and is
 * filled through its getter.
 */
public final class OrCondition {

	/**
	 * Mixing a timer condition with a non-timer one in the same clause makes generation throw a
	 * format error.
	 */
	private List<ConditionCaseFrame> conditionsCaseFrame = new ArrayList<ConditionCaseFrame>();

	/**
	 * @return the condition frames of the clause
	 */
	public List<ConditionCaseFrame> getConditionsCaseFrame() {
		return conditionsCaseFrame;
	}
}
