package com.lanvirel.kongming.data.model;

/**
 * One package on sale: its id, its name (the amount it gives), its price in yuan and a description.
 */
public class PayDict {

    private String serviceId;
    private String serviceName;
    private String price;
    private String serviceDescTwo;

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getPrice() {
        return price;
    }

    public String getServiceDescTwo() {
        return serviceDescTwo;
    }
}
