package com.branerix.fourglstudio.ui;

/**
 * Returning null means the object shows no tooltip.
 */
public interface IToolTipProvider
{
    /**
     * @return tool tip text or <code>null</code> (no tooltip)
     */
    public String getToolTip();
}
