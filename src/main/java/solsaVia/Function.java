/*
 * Maps each guard pair of a DFRS function to the statements it performs, and prints one bracketed
 * line per entry.
 */
package solsaVia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * DFRS functions
 *
 */
public final class Function {
	
	/**
	 * GuardPair overrides neither equals nor hashCode, so keys match by identity and two pairs
	 * with equal guards stay separate entries.
	 */
	private Map<GuardPair, List<Statement>>	guardActionsMap;
	
	public Function() {
		guardActionsMap = new HashMap<GuardPair, List<Statement>>();
	}
	
	/**
	 * @return the guardActionsMap
	 */
	public Map<GuardPair, List<Statement>> getGuardActionsMap() {
		return guardActionsMap;
	}

	/**
	 * @param guardActionsMap the guardActionsMap to set
	 */
	public void setGuardActionsMap(Map<GuardPair, List<Statement>> guardActionsMap) {
		this.guardActionsMap = guardActionsMap;
	}
	
	public String toString() {

		String str = "";

		// Lines come out in HashMap order, not in the order entries were added.
		Set<GuardPair> mapKeys = guardActionsMap.keySet();
		for (GuardPair guards: mapKeys) {
			str += "[";
			str += "Discrete Guard: " + guards.getStaticGuard() + "; ";
			str += "Timed Guard: " + guards.getTimedGuard() + "; ";
			str += "Actions: " + guardActionsMap.get(guards);
			str += "]\n";
		}
		
		return str;
	}
}
