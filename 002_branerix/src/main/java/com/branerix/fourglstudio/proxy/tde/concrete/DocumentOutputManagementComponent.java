package com.branerix.fourglstudio.proxy.tde.concrete;

public class DocumentOutputManagementComponent {
}
