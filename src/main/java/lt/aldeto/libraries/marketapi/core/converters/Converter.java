package lt.aldeto.libraries.marketapi.core.converters;

/**
 * Converts instance model from web api to a local representation.
 *
 * @param <P> web api model
 * @param <R> local database model
 */
public abstract class Converter<P, R> {

}
