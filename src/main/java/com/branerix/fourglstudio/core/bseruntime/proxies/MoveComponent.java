package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Moves components from the activity of the context to another activity (the target named in the
 * request). The answer holds result, "0" when the components were moved.
 */
public class MoveComponent extends FourglStudioRequestMessage
{
	private static final String REQUESTTEMPLATE = "@<FglStudio><TargetActivity>"
			+ "<activityName>%Name</activityName>"
			+ "<activityUUID>%UUID</activityUUID>"
			+ "<baseVRC>%Base</baseVRC>"
			+ "<activityContext>%Context</activityContext>"
			+ "</TargetActivity><Components>%Components</Components></FglStudio>";
	private static final String TDE = "FglStudio";
	private static final String METHOD = "MoveComponent";

	public MoveComponent()
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
	}

	public void setActivityName(String p_activityName)
	{
		super.replaceCode("%Name", p_activityName);
	}

	public void setActivityUUID(String p_activityUUID)
	{
		super.replaceCode("%UUID", p_activityUUID);
	}

	public void setActivityBaseVRC(String p_baseVRC)
	{
		super.replaceCode("%Base", p_baseVRC);
	}

	public void setActivityContext(String p_activityContext)
	{
		super.replaceCode("%Context", p_activityContext);
	}

	/**
	 * @param p_components Component elements with name and type, as XML text
	 */
	public void setComponentsToMove(String p_components)
	{
		super.replaceCodeWithoutPattern("%Components", p_components);
	}

	public ResponseMessage execute()
	{
		return super.executeBde(TDE, METHOD);
	}
}
