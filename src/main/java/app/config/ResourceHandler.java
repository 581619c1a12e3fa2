/*
 * A handler type with no members; UiPartsTest expects the resource processor to return one.
 */
package app.config;

import app.core.handling.Handler;

public class ResourceHandler implements Handler {
}
