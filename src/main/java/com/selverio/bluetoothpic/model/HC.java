package com.selverio.bluetoothpic.model;

/**
 * A body-composition reading of the HC-301B scale, as DataUtil decodes it: weight (kg), body fat, water and muscle (%), bone mass (kg) and BMI.
 */
public class HC {
    private String weight;
    private String fat;
    private String water;
    private String muscle;
    private String bone;
    private String bmi;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getFat() {
        return fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public String getWater() {
        return water;
    }

    public void setWater(String water) {
        this.water = water;
    }

    public String getMuscle() {
        return muscle;
    }

    public void setMuscle(String muscle) {
        this.muscle = muscle;
    }

    public String getBone() {
        return bone;
    }

    public void setBone(String bone) {
        this.bone = bone;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }
}
