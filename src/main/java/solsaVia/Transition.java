package solsaVia;

import java.util.List;

/**
 * Statements may be null for delay transitions, so callers check before iterating.
 */
public abstract class Transition {

	protected  List<Statement> statements;


	/**
	 * Statements of the transition
	 * 
	 * @return
	 */
	public final List<Statement> getStatements() {
		return statements;
	}

}
