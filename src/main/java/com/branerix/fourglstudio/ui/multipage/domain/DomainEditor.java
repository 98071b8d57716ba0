package com.branerix.fourglstudio.ui.multipage.domain;

import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Domain;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Label;
import com.branerix.fourglstudio.proxy.tde.concrete.Enumeration;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;
import com.branerix.fourglstudio.ui.multipage.DocumentPage;
import com.branerix.fourglstudio.ui.search.MatchLocation;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Multi-page editor for a domain TDE: overview, an enumeration page for Enumerated or Set domains
 * only, documentation, and then the TDE page.
 */
public class DomainEditor extends AbstractFourglEditor {

	/*
	 * Constants
	 */
	private static final String CLASS_NAME = "DomainEditor"; //$NON-NLS-1$
	
	/*
	 * ID's for each individual page
	 */
	private static final String PAGE_ID_GENERAL = "General";
	private static final String PAGE_ID_ENUM = "Enum";
	private static final String PAGE_ID_DOC = "Documentation";

	/*
	 * Description for each individual page
	 * The description must have an "&" specified for the mnemonic key
	 */
	private static final String PAGE_DESC_OVERVIEW = "O&verview";
	private static final String PAGE_DESC_ENUM = "Enu&m - Set Data";
	private static final String PAGE_DESC_DOC = "Doc&umentation";

	/*
	 * Local fields
	 */
	private DocumentPage pageDOC;
	private EnumPage pageEnum;
	private DomainPage pageDom;

	public DomainEditor() {
		super("com.branerix.fourglstudio.help.DomainEditor"); //$NON-NLS-1$
	}

	@Override
	protected void addPages() {
		try {

			DR_Domain domain = (DR_Domain)getTDE ();
			// The native data type is read before any page is added, because it decides whether
			// the enumeration page is shown.
			FourglstudioEnums.DataType dt = domain.getDatatype ().getNativeTypeEnum ();
			
			/*
			 * Creating the pages in the order they will display.
			 */
			pageDom = new DomainPage(this, PAGE_ID_GENERAL, PAGE_DESC_OVERVIEW);
			// pageEnum is always created, even when it is not added, because doSave and
			// focusEnumValue use it without a null check.
			pageEnum = new EnumPage(this, PAGE_ID_ENUM, PAGE_DESC_ENUM);
			pageDOC = new DocumentPage(this, PAGE_ID_DOC, PAGE_DESC_DOC);

			// Only show the enumeration page for enumeration and set domains
			addPage(pageDom);
			if (FourglstudioEnums.DataType.Enumerated == dt
					|| FourglstudioEnums.DataType.Set == dt) {
				addPage(pageEnum);
			}
			addPage(pageDOC);
			super.addTDEPage();

			// A connection failure here is logged and does not stop the editor from opening.
			setMaxTivForDomain(domain);
			
			// This is inside the try block, so it is skipped if any addPage call throws.
			setDefaultPage();
		} catch (CoreException e) {
			FourglstudioUiPlugin.log (new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, CLASS_NAME + ": " + e.getMessage(), e)); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	@Override
	public void doSave (IProgressMonitor monitor) {
		DR_Domain tdeDomain = (DR_Domain) getTDE();

		// Enumerated and Set values
		if ((tdeDomain.getDatatype().getNativeType().equals(FourglstudioEnums.DataType.Enumerated.getItemIndex()) || 
				tdeDomain.getDatatype().getNativeType().equals(FourglstudioEnums.DataType.Set.getItemIndex()))
				&& tdeDomain.getEnumeration() != null) {

			// Every enumeration whose description reference is null or empty gets a new label. If
			// createLabelReference returns null, the reference stays empty and is tried again on
			// the next save.
			Iterator<Enumeration> iter = tdeDomain.getEnumeration().iterator();
			while ( iter.hasNext() ) {
				Enumeration enumeration = iter.next();
				if (enumeration.getDescriptionReference() == null || enumeration.getDescriptionReference().equals("")) {
					DR_Label enumLabel = createLabelReference(tdeDomain.getTDEPropertiesFile().getFile().getProject(), FourglstudioEnums.LabelContextType.enumerate.getIndex(), enumeration.getDescription(),tdeDomain.getName(), enumeration.getPosition(), 3);
					if (enumLabel != null) {
						enumeration.setDescriptionReference(enumLabel.getName());
					}
				}
			}      
		}
        
        //notify page of changes that need to be flushed                
        pageEnum.fileChanged();

		// This comes after pageEnum.fileChanged so that the enumeration page's pending edits are
		// saved. That call happens even when the page was not shown.
		super.doSave (monitor);
	}

	/**
	 * Sets default page based on the Problems which are found in the tde
	 * associated with this editor.
	 */
	protected void setDefaultPage() {
		super.validateTDE();
		List<Problem> problems = super.getProblems();
		// Only a DispFormat problem changes the page. Every other origin leaves the current page
		// active.
		if (problems.size() > 0) {
			Problem problem = problems.get(0);
			switch (problem.getProblemOrigin()) {
			case DispFormat:
				setActivePage(PAGE_ID_GENERAL);
				break;
			}
		}
	}
	
	
	/**
	 * Updates the max TIV for the domain.
	 * 
	 */
	private void setMaxTivForDomain(DR_Domain domain) {
		if(null != domain) {
			IFile file = domain.getTDEPropertiesFile ().getFile();
			try {
				IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime (file);
				Integer maxTIV = bseRuntime.getMaxTIV(domain.getName());
				domain.setMaxTIV(maxTIV);
			}
			catch (CoreException e) {
				FourglstudioUiPlugin.LogConnectionFailure(e, true);
			}
		}
	}

	/**
	 * Sets the focus in this editor, and locates and selects the given enum value
	 * in the enumeration tree.
	 * @param enumValue the enum value to focus on
	 */
	public void focusEnumValue (String enumValue) {
		// The enumeration page is only added for Enumerated and Set domains. For other domains
		// this ID names no shown page.
		setActivePage(this.pageEnum.getId());
		this.pageEnum.focusEnumValue(enumValue);
	}

	@Override
	public boolean visualizeMatch (MatchLocation location) {
		if (super.visualizeMatch(location)) {
			return true;
		}

		String tabName = location.getTabName();
		if ("Overview".equals(tabName)) { //$NON-NLS-1$
			this.setActivePage(this.pageDom.getId());
			return this.pageDom.visualizeMatch(location);
		}
		return false;
	}
}
