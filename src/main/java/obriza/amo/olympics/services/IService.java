/*
 * Contract with a single no-argument initialize() method for implementers to set themselves up.
 */
package obriza.amo.olympics.services;

public interface IService {

    void initialize();
}
