package com.lanvirel.kongming.data.model;

/**
 * The answer of an action that returns nothing more than its outcome, such as sending a gift.
 */
public class BaseResult extends BaseModel {
}
