package com.branerix.fourglstudio.proxy.build.response;

import org.w3c.dom.Node;

/**
 * A compile warning: the {@code <warning>} element of a compile result.
 */
public class CompileResponseWarning extends CompileResponseEntry
{
	public CompileResponseWarning(Node warning)
	{
		super(warning);
	}
}
