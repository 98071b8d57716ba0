package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

public class ControllerSatelliteRelationship extends TDEElement {
}
