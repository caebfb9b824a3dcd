package obriza.amo.olympics.api;

public interface IWebServices {
}
