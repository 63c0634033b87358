/*
 * Holds one record as a mutable bean: an int id and twenty-one String fields, filled either in one
 * call through the positional constructor or field by field through the setters after the
 * no-argument constructor. No method checks, trims or converts a value, so each getter returns
 * exactly the reference that the constructor or its setter last stored, null included. Objects
 * share no state, and no call order is required beyond setting a field before reading it. toString
 * reads only the id.
 */
package com.evlarex.siwaslu.model;

public class A3ps1
{
	/**
	 * A primitive int, so it can never be null; a record built with the no-argument constructor
	 * reports 0 until setId is called.
	 */
	private int id;
	private String Pertanyaan1;
	private String Pertanyaan2;
	private String Pertanyaan3;
	private String Pertanyaan4;
	private String Pertanyaan5;
	private String Pertanyaan6;
	private String Pertanyaan7;
	private String Pertanyaan8;
	private String Pertanyaan9;
	private String Keterangan;
	private String AlatBukti;
	private String AlatBukti2;
	private String AlatBukti3;
	private String AlatBukti4;
	private String InputOleh;
	private String InputWaktu;
	private String UpdateOleh;
	private String UpdateWaktu;
	/**
	 * Coordinates are kept as text exactly as given, with no parsing or range check, so numeric
	 * and non-numeric strings are stored alike.
	 */
	private String Latitute;
	private String Longitute;
	private String Android;
	
	/**
	 * Leaves every String field null and id at 0, so code that fills the record through setters
	 * must set each field it later reads.
	 */
	public A3ps1()
	{
		//empty constructor
	}
	
	/**
	 * Takes 22 values by position, and 21 of them are String, so two arguments passed in swapped
	 * order still compile and each value silently lands in the other's field.
	 */
	public A3ps1(int id, String Pertanyaan1, String Pertanyaan2, String Pertanyaan3, String Pertanyaan4,
		 String Pertanyaan5, String Pertanyaan6, String Pertanyaan7, String Pertanyaan8, String Pertanyaan9,
		 String Keterangan, String AlatBukti, String AlatBukti2, String AlatBukti3, String AlatBukti4,
		 String InputOleh, String InputWaktu, String UpdateOleh, String UpdateWaktu, String Latitute,
		 String Longitute, String Android)
	{
		this.id = id;
		this.Pertanyaan1 = Pertanyaan1;
		this.Pertanyaan2 = Pertanyaan2;
		this.Pertanyaan3 = Pertanyaan3;
		this.Pertanyaan4 = Pertanyaan4;
		this.Pertanyaan5 = Pertanyaan5;
		this.Pertanyaan6 = Pertanyaan6;
		this.Pertanyaan7 = Pertanyaan7;
		this.Pertanyaan8 = Pertanyaan8;
		this.Pertanyaan9 = Pertanyaan9;
		this.Keterangan = Keterangan;
		this.AlatBukti = AlatBukti;
		this.AlatBukti2 = AlatBukti2;
		this.AlatBukti3 = AlatBukti3;
		this.AlatBukti4 = AlatBukti4;
		this.InputOleh = InputOleh;
		this.InputWaktu = InputWaktu;
		this.UpdateOleh = UpdateOleh;
		this.UpdateWaktu = UpdateWaktu;
		this.Latitute = Latitute;
		this.Longitute = Longitute;
		this.Android = Android;
	}
	
	public int getId()
	{
		return id;
	}
	
	public void setId(int id)
	{
		this.id = id;
	}
	
	public String getPertanyaan1()
	{
		return Pertanyaan1;
	}
	
	/**
	 * The parameter shadows the field of the same name, so the this qualifier is what makes the
	 * value reach the field; every setter in this class relies on it.
	 */
	public void setPertanyaan1(String Pertanyaan1)
	{
		this.Pertanyaan1 = Pertanyaan1;
	}
	
	public String getPertanyaan2()
	{
		return Pertanyaan2;
	}
	
	public void setPertanyaan2(String Pertanyaan2)
	{
		this.Pertanyaan2 = Pertanyaan2;
	}
	
	public String getPertanyaan3()
	{
		return Pertanyaan3;
	}
	
	public void setPertanyaan3(String Pertanyaan3)
	{
		this.Pertanyaan3 = Pertanyaan3;
	}
	
	public String getPertanyaan4()
	{
		return Pertanyaan4;
	}
	
	public void setPertanyaan4(String Pertanyaan4)
	{
		this.Pertanyaan4 = Pertanyaan4;
	}
	
	public String getPertanyaan5()
	{
		return Pertanyaan5;
	}
	
	public void setPertanyaan5(String Pertanyaan5)
	{
		this.Pertanyaan5 = Pertanyaan5;
	}
	
	public String getPertanyaan6()
	{
		return Pertanyaan6;
	}
	
	public void setPertanyaan6(String Pertanyaan6)
	{
		this.Pertanyaan6 = Pertanyaan6;
	}
	
	public String getPertanyaan7()
	{
		return Pertanyaan7;
	}
	
	public void setPertanyaan7(String Pertanyaan7)
	{
		this.Pertanyaan7 = Pertanyaan7;
	}
	
	public String getPertanyaan8()
	{
		return Pertanyaan8;
	}
	
	public void setPertanyaan8(String Pertanyaan8)
	{
		this.Pertanyaan8 = Pertanyaan8;
	}
	
	public String getPertanyaan9()
	{
		return Pertanyaan9;
	}
	
	public void setPertanyaan9(String Pertanyaan9)
	{
		this.Pertanyaan9 = Pertanyaan9;
	}
	
	public String getKeterangan()
	{
		return Keterangan;
	}
	
	public void setKeterangan(String Keterangan)
	{
		this.Keterangan = Keterangan;
	}
	
	public String getAlatBukti()
	{
		return AlatBukti;
	}
	
	public void setAlatBukti(String AlatBukti)
	{
		this.AlatBukti = AlatBukti;
	}
	
	public String getAlatBukti2()
	{
		return AlatBukti2;
	}
	
	public void setAlatBukti2(String AlatBukti2)
	{
		this.AlatBukti2 = AlatBukti2;
	}
	
	public String getAlatBukti3()
	{
		return AlatBukti3;
	}
	
	public void setAlatBukti3(String AlatBukti3)
	{
		this.AlatBukti3 = AlatBukti3;
	}
	
	public String getAlatBukti4()
	{
		return AlatBukti4;
	}
	
	public void setAlatBukti4(String AlatBukti4)
	{
		this.AlatBukti4 = AlatBukti4;
	}
	
	public String getInputOleh()
	{
		return InputOleh;
	}
	
	public void setInputOleh(String InputOleh)
	{
		this.InputOleh = InputOleh;
	}
	
	public String getInputWaktu()
	{
		return InputWaktu;
	}
	
	public void setInputWaktu(String InputWaktu)
	{
		this.InputWaktu = InputWaktu;
	}
	
	public String getUpdateOleh()
	{
		return UpdateOleh;
	}
	
	public void setUpdateOleh(String UpdateOleh)
	{
		this.UpdateOleh = UpdateOleh;
	}
	
	public String getUpdateWaktu()
	{
		return UpdateWaktu;
	}
	
	public void setUpdateWaktu(String UpdateWaktu)
	{
		this.UpdateWaktu = UpdateWaktu;
	}
	
	public String getLatitute()
	{
		return Latitute;
	}
	
	public void setLatitute(String Latitute)
	{
		this.Latitute = Latitute;
	}
	
	public String getLongitute()
	{
		return Longitute;
	}
	
	public void setLongitute(String Longitute)
	{
		this.Longitute = Longitute;
	}
	
	public String getAndroid()
	{
		return Android;
	}
	
	public void setAndroid(String Android)
	{
		this.Android = Android;
	}
	
	/**
	 * Prints only the id and none of the other fields, so for id 7 the result is "A3ps1 [id=7]".
	 */
	@Override
	public String toString()
	{
		return "A3ps1 [id=" + id + "]";
	}
}
