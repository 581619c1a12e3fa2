/*
 * Supplies message records through create; RecordsTest checks that each record is a copy of the
 * prototype.
 */
package app.core.message.spi;

public interface MessageRecordFactory {

	MessageRecord create();
}
