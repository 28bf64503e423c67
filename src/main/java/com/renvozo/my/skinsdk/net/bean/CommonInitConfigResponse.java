/*
 * Fixes the generic NetWorkComponent.Response type so its payload parses as a CommonInitConfig.
 */
package com.renvozo.my.skinsdk.net.bean;

import com.renvozo.my.skinsdk.arch.component.NetWorkComponent;

public class CommonInitConfigResponse extends NetWorkComponent.Response<CommonInitConfig> {
}
