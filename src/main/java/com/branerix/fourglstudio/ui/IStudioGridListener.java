/*
 * Callback notified with the previous and new selection lists.
 */
package com.branerix.fourglstudio.ui;

import java.util.List;

public interface IStudioGridListener<E> {
    
    void selectionChanged(
      List<E> oldSelection,
      List<E> newSelection
    );

}
