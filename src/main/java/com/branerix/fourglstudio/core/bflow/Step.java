package com.branerix.fourglstudio.core.bflow;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Groups nested actions under a short info text, with an optional comment. The Comment element is
 * written before the child actions.
 */
@XmlType(propOrder = { "comment", "actions" })
public class Step extends TestActionContainer
{
    /** Short text shown as the details of the step. */
    @XmlAttribute
    private String info;

    /** Free multi-line text. */
    @XmlElement(name = "Comment")
    private String comment;

    public Step()
    {
        super(true, true);
    }

    public String getInfo()
    {
        return info;
    }

    public void setInfo(String info)
    {
        this.info = info;
    }

    public String getComment()
    {
        return comment;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    @Override
    public String getActionName()
    {
        return "Step";
    }

    @Override
    public String getActionDetailsText()
    {
        return info == null ? "" : info;
    }

    /**
     * The Comment element, when present, comes before the nested actions.
     */
    @Override
    public int ignoreNonActionTags()
    {
        return comment != null ? 1 : 0;
    }
}
