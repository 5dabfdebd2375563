/*
 * Plain holder of one thermometer reading. Both values are kept as the texts given to the setters,
 * with nothing parsed, checked or converted, and each stays null until set.
 */
package com.selverio.bluetoothpic.model;

/**
 * A thermometer reading: body and ambient temperature (°C).
 */
public class AnimalHeat {
    private String thermometer;
    private String environmentTemperature;

    public String getThermometer() {
        return thermometer;
    }

    public void setThermometer(String thermometer) {
        this.thermometer = thermometer;
    }

    public String getEnvironmentTemperature() {
        return environmentTemperature;
    }

    public void setEnvironmentTemperature(String environmentTemperature) {
        this.environmentTemperature = environmentTemperature;
    }
}
