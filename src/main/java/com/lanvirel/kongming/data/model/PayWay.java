package com.lanvirel.kongming.data.model;

import java.util.List;

/**
 * The packages of one pay-way category.
 */
public class PayWay extends BaseModel {

    private List<PayDict> dictPayList;

    public List<PayDict> getDictPayList() {
        return dictPayList;
    }
}
