/*
 * Lets an action expose its Condition and say whether one is required.
 */
package com.branerix.fourglstudio.core.bflow;

public interface ICondition
{
	public Condition getCondition();
	public void setCondition(Condition aCondition);
	public boolean isConditionRequired();
}
