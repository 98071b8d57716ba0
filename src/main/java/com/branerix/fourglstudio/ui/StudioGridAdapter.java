/*
 * Empty grid listener, so subclasses override only what they need.
 */
package com.branerix.fourglstudio.ui;

import java.util.List;

public class StudioGridAdapter<E> implements IStudioGridListener<E> {

    public void selectionChanged(
      List<E> oldSelection,
      List<E> newSelection
    ) {}

}
