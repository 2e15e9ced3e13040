/*
 * A transition that runs one function's statements with no passage of time.
 */
package solsaVia;

import java.util.List;

public class FunctionTransition extends Transition {

	public FunctionTransition(List<Statement> statements) {
		
		this.statements = statements;
	}	
	
	public final String toString() {

		StringBuffer buffer = new StringBuffer();
		buffer.append("FUN: ");
		// The statement list must be non-null, and each statement is printed followed by "; ".
		for (Statement stmt: statements) {
			buffer.append(stmt);
			buffer.append("; ");
		}
		return buffer.toString();
	}
}
