package com.brinotia.feed.model;

/**
 * A day's summary row in the report: minutes of breastfeeding, millilitres of milk, diaper
 * changes and hours of sleep.
 */
public class RecordStatistic extends Record {

	private int breastAmount;
	private int milkAmount;
	private int shitAmount;
	private double sleepAmount;

	public int getBreastAmount() {
		return breastAmount;
	}

	public void setBreastAmount(int breastAmount) {
		this.breastAmount = breastAmount;
	}

	public int getMilkAmount() {
		return milkAmount;
	}

	public void setMilkAmount(int milkAmount) {
		this.milkAmount = milkAmount;
	}

	public int getShitAmount() {
		return shitAmount;
	}

	public void setShitAmount(int shitAmount) {
		this.shitAmount = shitAmount;
	}

	public double getSleepAmount() {
		return sleepAmount;
	}

	public void setSleepAmount(double sleepAmount) {
		this.sleepAmount = sleepAmount;
	}
}
