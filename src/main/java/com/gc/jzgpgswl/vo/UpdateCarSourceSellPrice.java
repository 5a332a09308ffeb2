package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 修改车源卖价
 *
 */
public class UpdateCarSourceSellPrice extends BaseObject implements Serializable {

}
