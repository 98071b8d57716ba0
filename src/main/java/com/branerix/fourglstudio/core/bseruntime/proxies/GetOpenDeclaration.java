package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Asks which component implements a function that a component uses; read the answer with
 * GetOpenDeclarationResponse.
 */
public class GetOpenDeclaration extends FourglStudioRequestMessage
{
	private static final String REQUESTTEMPLATE = "@<FglStudio><compCode>%CompCode</compCode><compType>%CompType</compType><function>%Function</function></FglStudio>";
	private static final String TDE = "FglStudio";
	private static final String METHOD = "GetOpenDeclaration";

	public GetOpenDeclaration()
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
	}

	/**
	 * The code of the component that uses the function.
	 */
	public void setCompCodeFunction(String p_compCode)
	{
		super.replaceCode("%CompCode", p_compCode);
	}

	/**
	 * The type of the component that uses the function.
	 */
	public void setCompTypeFunction(String p_compType)
	{
		super.replaceCode("%CompType", p_compType);
	}

	public void setFunction(String p_function)
	{
		super.replaceCode("%Function", p_function);
	}

	public ResponseMessage execute()
	{
		return super.executeBde(TDE, METHOD);
	}
}
