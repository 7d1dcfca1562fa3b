/*
 * Serializable class with no fields, so it can be put in an Intent or Bundle as a Serializable
 * value.
 */
package app.zalletix.model.javabean;

import java.io.Serializable;

public class GoodsBean implements Serializable {
}
