/*
 * Empty serializable subclass of BaseObject that adds no fields or methods.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

public class AddTrade extends BaseObject implements Serializable {
}
