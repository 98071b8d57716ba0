package com.branerix.fourglstudio.proxy.build.response;

import org.w3c.dom.Node;

/**
 * A compile error: the {@code <error>} element of a compile result.
 */
public class CompileResponseError extends CompileResponseEntry
{
	public CompileResponseError(Node error)
	{
		super(error);
	}
}
