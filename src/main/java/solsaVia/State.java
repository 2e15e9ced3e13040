/*
 * Holds one snapshot of a DFRS, an id plus a value for each variable, and steps the model forward
 * from it. getAvailableTransitions evaluates every guard pair of every function against this state
 * and the previous one. getNextState applies a transition to a deep copy, running its assignments
 * and, for delays, advancing the "gc" clock. Equality and hashing look only at variable names and
 * values, so states with different ids but the same values are equal. getChanges reports, as
 * assignment text, the instances of one kind that differ from another state.
 */
package solsaVia;

import syreRo.SyreRoException;

import dordaZo.DFRSUtil;

import solsaVia.expression.ExpressionEvaluation;
import solsaVia.expression.ExpressionValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class State  {

	/**
	 * The model used to evaluate guards and statements; states copied by getNextState share this
	 * same object.
	 */
	private DFRS 						dfrs;
	private int 						id;
	/**
	 * One value per variable, looked up by name; when names repeat, a lookup takes the first
	 * match.
	 */
	private List<VariableInstance>		variablesInstance;

	
	/**
	 * 
	 * @param dfrs
	 * @param id
	 * @param variablesInstance
	 */
	public State(DFRS dfrs, int id, List<VariableInstance> variablesInstance) {

		this.dfrs = dfrs;
		this.id = id;
		this.variablesInstance = variablesInstance;
	}
	
	/**
	 * Deep copy: each instance and its Variable are duplicated, so changing values in the copy
	 * leaves s untouched. Only the DFRS is shared.
	 */
	public State(DFRS dfrs, State s) {
		
		this.dfrs = dfrs;
		this.id = s.getId();
		
		this.variablesInstance = new ArrayList<VariableInstance>();
		for (VariableInstance varInstance: s.getVariablesInstance()) {
			this.variablesInstance.add(new VariableInstance(varInstance));
		}
	}
	
	/**
	 * 
	 * @param name
	 * @return
	 */
	public VariableInstance getVariableInstance(String name) {
		// Linear scan by name; returns null when no variable has that name.
		for (VariableInstance variable: variablesInstance) {
			if (variable.getVariable().getName().equals(name)) {
				return variable;
			}
		}
		return null;
	}
	
	/**
	 * 
	 * @return
	 */
	public int getId() {
		return id;
	}
	
	/**
	 * 
	 * @param id
	 */
	public void setId(int id) {
		this.id = id;
	}	
	
	/**
	 * @return the variablesInstance
	 */
	public List<VariableInstance> getVariablesInstance() {
		return variablesInstance;
	}

	/**
	 * @param variablesInstance the variablesInstance to set
	 */
	public void setVariablesInstance(List<VariableInstance> variablesInstance) {
		this.variablesInstance = variablesInstance;
	}
	

	/**
	 * Each function's guard pairs are tested with this state as current. A pair that holds yields
	 * a FunctionTransition, which is kept only if applying it changes some value, so guards whose
	 * actions leave every value the same add nothing.
	 */
	public List<Transition> getAvailableTransitions(Map<String, Function> functions, State previous) throws SyreRoException {

		List<Transition> transitions = new ArrayList<Transition>();
		
		Set<String> names = functions.keySet();
		for (String name: names) {
			Function f = functions.get(name);
			Map<GuardPair, List<Statement>> entries = f.getGuardActionsMap();
			Set<GuardPair> guards = entries.keySet();
			for (GuardPair guard: guards) {
				if (guard.eval(dfrs, this, previous)) {
					List<Statement> stmts = entries.get(guard);
					FunctionTransition funTrans = new FunctionTransition(stmts);
					// The candidate next state is built only to test whether the transition
					// changes anything, and is then discarded.
					State next = getNextState(funTrans, previous);
					
					if (!this.equals(next)) {	// Changes were found
						transitions.add(funTrans);
					}
				}
			}
		}
		// When no function transition changes the state, a single DelayTransition with null delay
		// and null statements is offered, so the list is never empty.
		if (transitions.size() == 0) {
			DelayTransition delTrans = new DelayTransition(null, null);
			transitions.add(delTrans);
		}
		
		return transitions;
	}
	
	public int hashCode() {
		// Summed so that the order of the instances does not count, as in equals.
		int hash = 0;
		for (VariableInstance instance: variablesInstance) {
			// Each term depends only on one name and its value, so states that equals accepts give
			// equal sums.
			hash += Objects.hash(instance.getVariable().getName(), instance.getValue());
		}
		return hash;
	}

	/**
	 * Two states are equal when they hold the same number of instances and each name here appears
	 * in obj with the same value; ids, types and kinds are ignored. For example {x=1, y=2} equals
	 * {y=2, x=1} whatever their ids.
	 */
	public boolean equals(Object obj) {

		if (obj instanceof State) {
			State s2 = (State) obj;
			List<VariableInstance> s2Instances = s2.getVariablesInstance();
			if (this.variablesInstance.size() != s2Instances.size()) {
				return false;
			}
			String name, name2;
			String value, value2;
			boolean found = false;
			for (VariableInstance instance: this.variablesInstance) {
				name = instance.getVariable().getName();
				value = instance.getValue();
				found = false;
				for (VariableInstance instance2: s2Instances) {
					name2 = instance2.getVariable().getName();
					if (name.equals(name2)) {
						found = true;
						value2 = instance2.getValue();
						if (!value.equals(value2)) {
							return false;
						}
					}
				}
				// A instance variable from this (current state) was not found in the
				// parameter state
				if (!found) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	public State getNextState(Transition transition, State previous) throws SyreRoException {

		// Working on a copy keeps this state unchanged, so it can still be compared with the
		// result.
		State next = new State(dfrs, this);
		
		// Execute the statements of the transition
		
		List<Statement> stmts = transition.getStatements();
		if (stmts != null) {
			for (Statement stmt: stmts) {
				// Each statement contains the name of a variable and its 
				// respective expression
				String name = stmt.getVariable();
				ExpressionEvaluation expEval = new ExpressionEvaluation(dfrs);
				// Each expression is evaluated with this state as current, not next, which holds
				// the values written by earlier statements in the list.
				String value = (String) expEval.eval(stmt.getExpression(), this, previous);
				// Every instance with that name receives the value; a name with no instance is
				// skipped without error.
				for (VariableInstance instance: next.variablesInstance) {
					if (instance.getVariable().getName().equals(name)) {
						instance.setValue(value);
					}
				}
			}
		}
		// Time step of the global clock
		if (transition instanceof DelayTransition) {
			DelayTransition delTrans = (DelayTransition) transition;
			for (VariableInstance instance: next.variablesInstance) {
				// Only the variable named gc is advanced by a delay.
				if (instance.getVariable().getName().equals("gc")) {
					String value = instance.getValue();
					String delay = delTrans.getDelay();
					
					// Get the type (integer or float) of the value
					VariableType type1 = null;
					// The integer test runs first, so "3" is INTEGER; a value in neither form
					// leaves the type null.
					if (DFRSUtil.isInteger(value)) {
						type1 = VariableType.INTEGER;
					}
					else if (DFRSUtil.isFloat(value)) {
						type1 = VariableType.FLOAT;
					}
					
					// Get the type (integer or float) of the delay
					VariableType type2 = null;
					if (DFRSUtil.isInteger(delay)) {
						type2 = VariableType.INTEGER;
					}
					else if (DFRSUtil.isFloat(delay)) {
						type2 = VariableType.FLOAT;
					}

					// Check that the types are equal
					if (type1 != type2) {
						throw new SyreRoException("Type error: l_exp != r_exp: " + type1 + " " + type2);
					}
					
					String newGC = null;
					if (type1 == VariableType.INTEGER) {
						int res1 = Integer.parseInt(value);
						int res2 = Integer.parseInt(delay);
						newGC = Integer.toString(res1 + res2);
					}
					else { // type1 = float
						float res1 = Float.parseFloat(value);
						float res2 = Float.parseFloat(delay);
						newGC = Float.toString(res1 + res2);
					}
					instance.setValue(newGC);
				}
			}
			return next;
		}
		
		return next;
	}
	
	/**
	 * Collects instances of the given kind, counting timers as outputs, whose variable-and-value
	 * pair is absent from state, because contains uses VariableInstance equals. With output o=1
	 * here and o=0 in state, o is reported. Each change becomes a Statement that assigns its value
	 * as a constant, and the texts are joined with "; ".
	 */
	public String getChanges(State state, VariableKind kind) {

		List<VariableInstance> changes = new ArrayList<VariableInstance>();

		for (VariableInstance varIns: variablesInstance) {
			if (varIns.getVariable().getKind() == kind ||
				(kind == VariableKind.OUTPUT && varIns.getVariable().getKind() == VariableKind.TIMER)) {
				if (!state.getVariablesInstance().contains(varIns)) {
					changes.add(varIns);
				}
			}
		}
		
		// Create statements for actions, i.e.,
		// var := exp;
		
		List<Statement> statements = new ArrayList<Statement>();
		ExpressionValue	exp = null;
		Statement statement = null;
		
		for (VariableInstance varIns: changes) {
			exp = new ExpressionValue(varIns.getValue());
			statement = new Statement();
			statement.setVariable(varIns.getVariable().getName());
			statement.setExpression(exp);
			statements.add(statement);
		}

		StringBuffer buffer = new StringBuffer();
		for (Statement s: statements) {
			buffer.append(s);
			buffer.append("; ");
		}
		return buffer.toString();
	}
	
}
