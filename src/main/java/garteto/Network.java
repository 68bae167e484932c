package garteto;

/**
 * One entry of a country's "networks" list in the country data, read by Gson. No caller reads its
 * fields, so none are mapped.
 */
public class Network {
}
