package com.branerix.fourglstudio.proxy.debug.response;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;

import java.util.List;

import org.w3c.dom.Element;

/**
 * The call stack of the suspended process, the top frame first:
 * {@code <Debug><Frame>..</Frame>*</Debug>} (see {@link GetStackFrameResponseFrame}).
 */
public class GetStackFrameResponse extends AbstractDebugResponse
{
	private static final String FRAME_TAG = "Frame";

	public GetStackFrameResponse(ResponseMessage response)
	{
		super(response);
	}

	/**
	 * @return the frames; empty when the answer has none
	 */
	public GetStackFrameResponseFrame[] getFrames()
	{
		List<Element> elements = getElements(FRAME_TAG);
		GetStackFrameResponseFrame[] frames = new GetStackFrameResponseFrame[elements.size()];
		for (int i = 0; i < frames.length; i++)
		{
			frames[i] = new GetStackFrameResponseFrame(elements.get(i));
		}
		return frames;
	}
}
