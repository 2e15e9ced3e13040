package solsaVia;

import syreRo.SyreRoException;

public final class GuardPair {

	private String id;
	private Guard 	staticGuard;
	private Guard 	timedGuard;
	
	
	/**
	 * The id plays no part in toString or eval.
	 */
	public GuardPair(String id, Guard staticGuard, Guard timedGuard) {
		this.id = id;
		this.staticGuard = staticGuard;
		this.timedGuard = timedGuard;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
	
	/**
	 * @return the staticGuard
	 */
	public Guard getStaticGuard() {
		return staticGuard;
	}

	/**
	 * @return the timedGuard
	 */
	public Guard getTimedGuard() {
		return timedGuard;
	}
	
	public String toString() {
		
		// Throws NullPointerException if either guard is null.
		return "(" + staticGuard.toString() + ", " + timedGuard.toString() + ")";
	}
	
	/**
	 * It returns true if both static and timed guards are True; otherwise it returns false
	 * 
	 * @param dfrs
	 * @param current
	 * @param previous
	 * @return
	 * @throws SyreRoException
	 */
	public boolean eval(DFRS dfrs, State current, State previous) throws SyreRoException {
		
		// Both guards are always evaluated, so an error in the timed guard surfaces even when the
		// static guard is false.
		boolean staticEval = staticGuard.eval(dfrs, current, previous);
		boolean timedEval = timedGuard.eval(dfrs, current, previous);
		
		if (staticEval && timedEval) {
			return true;
		}
		return false;
	}
	
}
