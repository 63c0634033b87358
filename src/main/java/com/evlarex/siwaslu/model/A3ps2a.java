/*
 * Holds one record as a mutable bean: an int id and twenty-two String fields, including a C1Geotag
 * value alongside the numbered Nilai and AlatBukti fields. The 23-argument constructor sets
 * everything at once, while the no-argument constructor leaves the fields for the setters to fill.
 * Getters and setters store and return references unchanged, with no validation, so nulls and any
 * text pass straight through. toString shows only the id and the first three Nilai fields.
 */
package com.evlarex.siwaslu.model;

public class A3ps2a
{
	/**
	 * Primitive, so an unset id reads as 0 rather than null.
	 */
	private int id;
	private String Nilai1;
	private String Nilai2;
	private String Nilai3;
	/**
	 * Nilai3a and Nilai3b sit between Nilai3 and Nilai4 in the constructor's parameter order, so
	 * callers must place them there.
	 */
	private String Nilai3a;
	private String Nilai3b;
	private String Nilai4;
	private String Nilai5;
	private String Nilai6;
	private String AlatBukti;
	private String AlatBukti2;
	private String AlatBukti3;
	private String AlatBukti4;
	private String AlatBukti5;
	private String AlatBukti6;
	/**
	 * Kept as plain text like every other field here; nothing in this class reads or interprets
	 * it.
	 */
	private String C1Geotag;
	private String InputOleh;
	private String InputWaktu;
	private String UpdateOleh;
	private String UpdateWaktu;
	private String Latitute;
	private String Longitute;
	private String Android;
	
	/**
	 * Produces a record with id 0 and all String fields null.
	 */
	public A3ps2a()
	{
		//empty constructor
	}
	
	/**
	 * Parameter order must match the field order exactly; because 22 of the 23 parameters are
	 * String, a swapped pair is not caught at compile time.
	 */
	public A3ps2a(int id, String Nilai1, String Nilai2, String Nilai3, String Nilai3a, String Nilai3b,
		 String Nilai4, String Nilai5, String Nilai6, String AlatBukti, String AlatBukti2, String AlatBukti3,
		 String AlatBukti4, String AlatBukti5, String AlatBukti6, String C1Geotag, String InputOleh,
		 String InputWaktu, String UpdateOleh, String UpdateWaktu, String Latitute, String Longitute,
		 String Android)
	{
		this.id = id;
		this.Nilai1 = Nilai1;
		this.Nilai2 = Nilai2;
		this.Nilai3 = Nilai3;
		this.Nilai3a = Nilai3a;
		this.Nilai3b = Nilai3b;
		this.Nilai4 = Nilai4;
		this.Nilai5 = Nilai5;
		this.Nilai6 = Nilai6;
		this.AlatBukti = AlatBukti;
		this.AlatBukti2 = AlatBukti2;
		this.AlatBukti3 = AlatBukti3;
		this.AlatBukti4 = AlatBukti4;
		this.AlatBukti5 = AlatBukti5;
		this.AlatBukti6 = AlatBukti6;
		this.C1Geotag = C1Geotag;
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
	
	public String getNilai1()
	{
		return Nilai1;
	}
	
	/**
	 * The this qualifier is needed because the parameter has the same name as the field; without
	 * it the assignment would only change the parameter.
	 */
	public void setNilai1(String Nilai1)
	{
		this.Nilai1 = Nilai1;
	}
	
	public String getNilai2()
	{
		return Nilai2;
	}
	
	public void setNilai2(String Nilai2)
	{
		this.Nilai2 = Nilai2;
	}
	
	public String getNilai3()
	{
		return Nilai3;
	}
	
	public void setNilai3(String Nilai3)
	{
		this.Nilai3 = Nilai3;
	}
	
	public String getNilai3a()
	{
		return Nilai3a;
	}
	
	public void setNilai3a(String Nilai3a)
	{
		this.Nilai3a = Nilai3a;
	}
	
	public String getNilai3b()
	{
		return Nilai3b;
	}
	
	public void setNilai3b(String Nilai3b)
	{
		this.Nilai3b = Nilai3b;
	}
	
	public String getNilai4()
	{
		return Nilai4;
	}
	
	public void setNilai4(String Nilai4)
	{
		this.Nilai4 = Nilai4;
	}
	
	public String getNilai5()
	{
		return Nilai5;
	}
	
	public void setNilai5(String Nilai5)
	{
		this.Nilai5 = Nilai5;
	}
	
	public String getNilai6()
	{
		return Nilai6;
	}
	
	public void setNilai6(String Nilai6)
	{
		this.Nilai6 = Nilai6;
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
	
	public String getAlatBukti5()
	{
		return AlatBukti5;
	}
	
	public void setAlatBukti5(String AlatBukti5)
	{
		this.AlatBukti5 = AlatBukti5;
	}
	
	public String getAlatBukti6()
	{
		return AlatBukti6;
	}
	
	public void setAlatBukti6(String AlatBukti6)
	{
		this.AlatBukti6 = AlatBukti6;
	}
	
	public String getC1Geotag()
	{
		return C1Geotag;
	}
	
	public void setC1Geotag(String C1Geotag)
	{
		this.C1Geotag = C1Geotag;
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
	 * Shows id, Nilai1, Nilai2 and Nilai3 only; unset fields print as "null", so id 3 with Nilai1
	 * "x" and nothing else gives "A3ps2a [id=3, Nilai1=x, Nilai2=null, Nilai3=null]".
	 */
	@Override
	public String toString()
	{
		return "A3ps2a [id=" + id + ", Nilai1=" + Nilai1 + ", Nilai2=" + Nilai2 + ", Nilai3=" + Nilai3 + "]";
	}
}
