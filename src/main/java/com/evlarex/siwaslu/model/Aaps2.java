/*
 * Holds one record as a mutable bean: an int id, seven Pertanyaan fields including a 1a variant, a
 * Keterangan, four AlatBukti fields, and text fields for input and update details, coordinates and
 * Android. It is filled either by the 20-argument constructor or by the setters after the
 * no-argument constructor. Every getter returns the stored reference unchanged and every setter
 * accepts any value, null included. toString shows only a few of the fields.
 */
package com.evlarex.siwaslu.model;

public class Aaps2
{
	/**
	 * Primitive, so it defaults to 0 instead of null.
	 */
	private int id;
	private String Pertanyaan1;
	/**
	 * Comes right after Pertanyaan1 in the constructor's parameter list, so a caller that leaves
	 * it out or misplaces it shifts every later String into the wrong field.
	 */
	private String Pertanyaan1a;
	private String Pertanyaan2;
	private String Pertanyaan3;
	private String Pertanyaan4;
	private String Pertanyaan5;
	private String Pertanyaan6;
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
	 * Kept as text with no parsing, so the class accepts any string as a coordinate.
	 */
	private String Latitute;
	private String Longitute;
	private String Android;

	/**
	 * Starts with id 0 and all nineteen String fields null.
	 */
	public Aaps2()
	{
		//empty constructor
	}
	
	/**
	 * Assigns 20 values by position; since only the first is an int, the compiler cannot tell
	 * swapped String arguments apart.
	 */
	public Aaps2(int id, String Pertanyaan1, String Pertanyaan1a, String Pertanyaan2, String Pertanyaan3, String Pertanyaan4, String Pertanyaan5, String Pertanyaan6, String Keterangan, String AlatBukti, String AlatBukti2, String AlatBukti3, String AlatBukti4, String InputOleh, String InputWaktu, String UpdateOleh, String UpdateWaktu, String Latitute, String Longitute, String Android)
	{
		this.id = id;
		this.Pertanyaan1 = Pertanyaan1;
		this.Pertanyaan1a = Pertanyaan1a;
		this.Pertanyaan2 = Pertanyaan2;
		this.Pertanyaan3 = Pertanyaan3;
		this.Pertanyaan4 = Pertanyaan4;
		this.Pertanyaan5 = Pertanyaan5;
		this.Pertanyaan6 = Pertanyaan6;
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
	
	public void setPertanyaan1(String Pertanyaan1)
	{
		this.Pertanyaan1 = Pertanyaan1;
	}
	
	public String getPertanyaan1a()
	{
		return Pertanyaan1a;
	}
	
	/**
	 * The same-named parameter hides the field, so the this qualifier is what stores the value;
	 * every setter here follows this pattern.
	 */
	public void setPertanyaan1a(String Pertanyaan1a)
	{
		this.Pertanyaan1a = Pertanyaan1a;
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
	 * Shows id, Pertanyaan1, Pertanyaan2 and Keterangan only, so Pertanyaan1a and the later fields
	 * never appear; id 1 with nothing else set gives "Aaps2 [id=1, Pertanyaan1=null,
	 * Pertanyaan2=null, Keterangan=null]".
	 */
	@Override
	public String toString()
	{
		return "Aaps2 [id=" + id + ", Pertanyaan1=" + Pertanyaan1 + ", Pertanyaan2=" + Pertanyaan2 + ", Keterangan=" + Keterangan + "]";
	}
}
