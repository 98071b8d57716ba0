package com.branerix.fourglstudio.core.builders;

import org.eclipse.core.runtime.jobs.ISchedulingRule;

/**
 * The one scheduling rule of the jobs that talk to the backend about the verification state of
 * components: jobs holding it run one after the other.
 */
public final class VSCSchedulingRule implements ISchedulingRule {

	private static final VSCSchedulingRule INSTANCE = new VSCSchedulingRule();

	private VSCSchedulingRule() {
	}

	/**
	 * @return the rule shared by all such jobs
	 */
	public static VSCSchedulingRule getInstance() {
		return INSTANCE;
	}

	public boolean contains(ISchedulingRule rule) {
		return rule == this;
	}

	public boolean isConflicting(ISchedulingRule rule) {
		return rule == this;
	}
}
