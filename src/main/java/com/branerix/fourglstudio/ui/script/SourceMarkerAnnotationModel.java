/*
 * Keeps only the markers on the resource whose sourceID attribute matches this model's sourceID,
 * so annotations can be split by source.
 */
package com.branerix.fourglstudio.ui.script;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.texteditor.ResourceMarkerAnnotationModel;

public class SourceMarkerAnnotationModel extends ResourceMarkerAnnotationModel {
    private String sourceID;

    public SourceMarkerAnnotationModel(IResource resource) {
        super(resource);
    }

    @Override
    protected boolean isAcceptable(IMarker marker) {
        boolean accept = super.isAcceptable(marker);
        if (accept) {
            try {
                // With sourceID A, a marker tagged A stays, while one tagged B or untagged is
                // dropped; while the field is null every marker is dropped.
                String markerSourceID = (String) marker.getAttribute("sourceID");
                if (markerSourceID == null || !markerSourceID.equals(sourceID))
                    accept = false;
            } catch (CoreException e) {
            }
        }
        return accept;
    }

    @Override
    protected IMarker[] retrieveMarkers() throws CoreException {
        List<IMarker> retrievedMarkers = new ArrayList<IMarker>(); 
        // Filtering here means the sourceID value current at retrieval time decides which markers
        // become annotations.
        IMarker[] allMarkers = super.retrieveMarkers();
        for (IMarker marker : allMarkers) {
            if (isAcceptable(marker))
                retrievedMarkers.add(marker);
        }
        return retrievedMarkers.toArray(new IMarker[retrievedMarkers.size()]);
    }

    public String getSourceID() {
        return sourceID;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

}
