/*
 * Creates one random UUID string when the class loads and serves it as the process-wide client id.
 */
package com.eldabex.pay;

import java.util.UUID;

class DeviceInfo {

    private static DeviceInfo instance = new DeviceInfo();
    
    private final String clientId = UUID.randomUUID().toString();
    
    static DeviceInfo getInstance() {
        return instance;
    }
    
    String getClientId() {
        return clientId;
    }
}
