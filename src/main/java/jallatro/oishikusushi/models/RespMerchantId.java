package jallatro.oishikusushi.models;

/**
 * Merchant id reply. Declared by the verification screen and not read.
 */
public class RespMerchantId {
}
