/*
 * Callback interface whose single method receives the studio grid marker annotation model.
 */
package com.branerix.fourglstudio.ui;

public interface IStudioGridAnnotationModelListener
{
    void modelChanged(StudioGridMarkerAnnotationModel model);
}
