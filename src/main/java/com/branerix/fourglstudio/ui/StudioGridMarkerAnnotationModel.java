/*
 * Keeps a set of annotations that mirrors the workspace markers of one resource, and notifies
 * registered listeners when that set changes. connect registers a workspace resource-change
 * listener and loads the markers already on the resource. After that, each event is narrowed to
 * this resource's delta, and its marker deltas go through update, which applies a single delta
 * directly and hands several to batchedUpdate. The set holds at most one MarkerAnnotation per
 * marker, and callers may also add or remove plain annotations. disconnect only unregisters the
 * listener and leaves the annotation set as it is.
 */
package com.branerix.fourglstudio.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IMarkerDelta;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.ui.texteditor.MarkerAnnotation;

/**
 * Keeps the marker annotations of a resource in sync with its workspace markers
 * and notifies listeners when they change.
 */
public class StudioGridMarkerAnnotationModel
{

    /** The resource change listener */
    private IResourceChangeListener mResourceChangeListener;

    /** The resource */
    private IResource mResource;

    /** The workspace */
    private IWorkspace mWorkspace;
    /**
     * getAnnotations returns this live set, so its order is that of a HashSet and outside changes
     * to it reach no listener.
     */
    private Set<Annotation> mAnnotations;

    /**
     * Listeners are called in the order they were registered, and since ArrayList does not reject
     * duplicates, one registered twice is called twice.
     */
    private ArrayList<IStudioGridAnnotationModelListener> mAnnotationModelListeners;

    public StudioGridMarkerAnnotationModel(IResource resource)
    {
        this.mResource = resource;
        this.mWorkspace = resource.getWorkspace();
        mAnnotations = new HashSet<Annotation>();
        mAnnotationModelListeners = new ArrayList<IStudioGridAnnotationModelListener>();

        // The listener is created once here but only registered by connect, so no events arrive
        // before connect.
        this.mResourceChangeListener = new ResourceChangeListener();
    }

    // override if applicable
    protected boolean isAcceptable(IMarker marker)
    {
        // Accepts only non-null markers on exactly this resource, so markers on other resources,
        // children included, are ignored.
        return marker != null && mResource.equals(marker.getResource());
    }

    public void connect()
    {

        // Listening starts before the existing markers are read. A marker that arrives by both
        // routes is added only once, because addMarkerAnnotation skips markers that already have
        // an annotation.
        listenToMarkerChanges(true);

        try
        {

            // With subtypes true and DEPTH_ZERO, markers of every type are collected, but only
            // from the resource itself.
            IMarker[] markers = this.mResource.findMarkers(IMarker.MARKER, true, IResource.DEPTH_ZERO);
            if (markers != null)
            {
                for (int i = 0; i < markers.length; i++)
                {
                    addMarkerAnnotation(markers[i]);
                }

                // A single notification covers all loaded markers, since addMarkerAnnotation adds
                // them without firing; it fires even when the array is empty.
                fireModelChanged();
            }

        }
        catch (CoreException e)
        {
            // ignore in case the resource does not exist.
        }
    }

    public void disconnect()
    {
        // Only stops events; the existing annotations and listeners stay.
        listenToMarkerChanges(false);
    }

    /**
     * Update the annotations based on change deltas
     * 
     * @param markerDeltas the marker changes of the resource
     */
    protected void update(IMarkerDelta[] markerDeltas)
    {
        // An empty delta array returns before anything is fired.
        if (markerDeltas.length == 0)
        {
            return;
        }

        if (markerDeltas.length == 1)
        { // no batch processing for single deltas
            IMarkerDelta delta = markerDeltas[0];
            switch (delta.getKind())
            {
            case IResourceDelta.ADDED:

            addMarkerAnnotation(delta.getMarker());
                break;
            case IResourceDelta.REMOVED:
                removeMarkerAnnotation(delta.getMarker());
                break;
            case IResourceDelta.CHANGED:
                modifyMarkerAnnotation(delta.getMarker());
                break;
            // Other delta kinds change nothing, but listeners are still notified below.
            default:
                break;
            }

        }
        else
        {
            batchedUpdate(markerDeltas);
        }

        // Listeners are told once for each non-empty delta array, whether or not an annotation
        // actually changed.
        fireModelChanged();
    }

    /**
     * Perform a batched update
     * 
     * @param markerDeltas the marker changes of the resource
     */
    private void batchedUpdate(IMarkerDelta[] markerDeltas)
    {
        // Added markers are applied at once, while removed and changed markers are collected so
        // that one pass over the annotations handles both.
        HashSet<IMarker> removedMarkers = new HashSet<IMarker>(markerDeltas.length);
        HashSet<IMarker> modifiedMarkers = new HashSet<IMarker>(markerDeltas.length);
        // grouped add/remove/modified
        for (int i = 0; i < markerDeltas.length; i++)
        {
            IMarkerDelta delta = markerDeltas[i];
            switch (delta.getKind())
            {
            case IResourceDelta.ADDED:
                addMarkerAnnotation(delta.getMarker());
                break;
            case IResourceDelta.REMOVED:
                removedMarkers.add(delta.getMarker());
                break;

            case IResourceDelta.CHANGED:
                modifiedMarkers.add(delta.getMarker());
                break;

            default:
                break;
            }

        }

        if (!modifiedMarkers.isEmpty() || !removedMarkers.isEmpty())
        {
            // singular update in case there still are modified/removed markers
            // Sadly this way it's necessary to loop twice in order to get rid
            // of the removed
            // markers

            // iterate over a copy, as removed annotations leave the set
            Iterator<Annotation> e = new ArrayList<Annotation>(this.mAnnotations).iterator();
            while (e.hasNext())
            {
                Object o = e.next();
                if (o instanceof MarkerAnnotation)
                {
                    MarkerAnnotation markerAnnotation = (MarkerAnnotation) o;
                    IMarker marker = markerAnnotation.getMarker();
                    // delete removed markers
                    if (removedMarkers.remove(marker))
                    {
                        // A removed marker's annotation is dropped without firing, and the
                        // successful remove from the set also marks that marker as handled.
                        removeAnnotation(markerAnnotation, false);
                    }
                    // remove from modified markers (so to speak mark as
                    // processed)
                    if (modifiedMarkers.remove(marker))
                    {
                        markerAnnotation.update();
                    }

                    // The pass stops as soon as every collected marker has been matched. A
                    // modified marker that already has an annotation is refreshed in place here.
                    if (modifiedMarkers.isEmpty() && removedMarkers.isEmpty())
                    {
                        return;
                    }
                }
            }

            // add and update modified items
            Iterator<IMarker> iter = modifiedMarkers.iterator();
            while (iter.hasNext())
            {
                // Markers still left here had no annotation, so they get one now if acceptable.
                // Removed markers still left had none either and need no work. Example: A added, B
                // removed with an annotation, C changed without one; A is added in the first loop,
                // the pass drops B, and C is added here.
                addMarkerAnnotation(iter.next());
            }
        }
    }

    protected final void addMarkerAnnotation(IMarker marker)
    {
        // The lookup is a linear scan that keeps at most one annotation per marker, and
        // foreign-resource markers are rejected before it runs.
        if (isAcceptable(marker) && getMarkerAnnotation(marker) == null)
        {
            MarkerAnnotation annotation = new MarkerAnnotation(marker);
            if (annotation != null)
            {
                // Fires nothing here; the caller fires once after all changes.
                addAnnotation(annotation, false);
            }
        }
    }

    protected void addAnnotation(Annotation annotation, boolean fireModelChanged)
    {
        // An annotation already in the set is not added again, and nothing is fired even if
        // fireModelChanged is true.
        if (this.mAnnotations.contains(annotation) == false)
        { // avoid redundancy
            this.mAnnotations.add(annotation);
            if (fireModelChanged)
            {
                fireModelChanged();
            }
        }
    }

    protected void addAnnotations(Collection<Annotation> annotations, boolean fireModelChanged)
    {
        for (Annotation annotation : annotations)
        {
            // Each annotation is added without firing, so listeners get at most one notification
            // for the whole collection, and even when nothing new was added.
            addAnnotation(annotation, false);
        }
        if (fireModelChanged)
        {
            fireModelChanged();
        }
    }

    protected final void removeMarkerAnnotation(IMarker marker)
    {
        // A marker without an annotation is ignored.
        MarkerAnnotation markerAnnotation = getMarkerAnnotation(marker);
        if (markerAnnotation != null)
        {
            removeAnnotation(markerAnnotation, false);
        }
    }

    protected void removeAnnotation(Annotation annotation, boolean fireModelChanged)
    {
        if (this.mAnnotations.contains(annotation) == true)
        { // avoid redundancy
            this.mAnnotations.remove(annotation);
            if (fireModelChanged)
            {
                fireModelChanged();
            }
        }
    }

    protected void modifyMarkerAnnotation(IMarker marker)
    {
        MarkerAnnotation markerAnnotation = getMarkerAnnotation(marker);
        // A changed marker that has no annotation yet is added, so CHANGED deltas also cover
        // markers not seen before.
        if (markerAnnotation != null)
        {
            markerAnnotation.update();
        }
        else
        {
            addMarkerAnnotation(marker);
        }
    }

    /**
     * Retrieves the annotation of the given marker.
     * 
     * @param marker the marker to look up
     * @return the marker's annotation, or <code>null</code> if there is none
     */
    public final MarkerAnnotation getMarkerAnnotation(IMarker marker)
    {
        // Scans every annotation and skips those that are not marker annotations, so the cost
        // grows with the set size; marker must not be null, since equals is called on it.
        Iterator<Annotation> e = this.mAnnotations.iterator();
        while (e.hasNext())
        {
            Object o = e.next();
            if (o instanceof MarkerAnnotation)
            {
                MarkerAnnotation markerAnnotation = (MarkerAnnotation) o;
                if (marker.equals(markerAnnotation.getMarker()))
                {
                    return markerAnnotation;
                }
            }
        }
        return null;
    }

    private void fireModelChanged()
    {
        // Listeners must not add or remove listeners inside modelChanged, because this for-each
        // would then throw ConcurrentModificationException.
        for (IStudioGridAnnotationModelListener listener : mAnnotationModelListeners)
        {
            listener.modelChanged(this);
        }
    }

    private void listenToMarkerChanges(boolean listen)
    {
        if (listen)
        {
            // With the default event mask, pre-close and pre-delete events arrive as well as
            // post-change events, and those carry no delta.
            this.mWorkspace.addResourceChangeListener(this.mResourceChangeListener);
        }
        else
        {
            this.mWorkspace.removeResourceChangeListener(this.mResourceChangeListener);
        }
    }

    public void addAnnotationModelListener(IStudioGridAnnotationModelListener listener)
    {
        mAnnotationModelListeners.add(listener);
    }

    public void removeAnnotationModelListener(IStudioGridAnnotationModelListener listener)
    {
        mAnnotationModelListeners.remove(listener);
    }

    /** The workspace change listener */
    class ResourceChangeListener implements IResourceChangeListener
    {

        /*
         * @see IResourceChangeListener#resourceChanged(IResourceChangeEvent)
         */
        public void resourceChanged(IResourceChangeEvent e)
        {
            IResourceDelta delta = e.getDelta();
            // getDelta is null for the pre-close and pre-delete events, so those are skipped.
            if (delta != null && StudioGridMarkerAnnotationModel.this.mResource != null)
            {
                // Narrows the workspace-wide delta to this resource's full path; null means the
                // event did not touch this resource.
                IResourceDelta child = delta.findMember(StudioGridMarkerAnnotationModel.this.mResource.getFullPath());
                if (child != null)
                {
                    // If there are no marker deltas, update returns without notifying.
                    update(child.getMarkerDeltas());
                }
            }
        }
    }

    public final Set<Annotation> getAnnotations()
    {
        return mAnnotations;
    }

    public void removeAnnotations(String annotationType)
    {
        boolean didRemove = false;

        // Uses the iterator's own remove, which is the only way to delete from the set while
        // looping over it.
        Iterator<Annotation> iterator = mAnnotations.iterator();
        while (iterator.hasNext())
        {
            Annotation annotation = iterator.next();
            if (annotation.getType().equals(annotationType))
            {
                iterator.remove();
                didRemove = true;
            }
        }

        // Notifies only if at least one annotation of that type was removed.
        if (didRemove)
        {
            fireModelChanged();
        }
    }
}
